package fr.seltetix.supervisionresponsable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Commande de demarrage (README, "Start") : demarre le serveur de remplacement, lance MainActivity sous Robolectric
 * avec le proxy pointe sur lui, affiche ce que montre le premier ecran et l'enregistre en target/start-screen.png.
 * Son nom ne finit pas par Test : il ne tourne qu'avec -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Serveur de remplacement : " + StandIn.baseUrl() + " (proxy http " + System.getProperty("http.proxyHost")
                + ":" + System.getProperty("http.proxyPort") + ")");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        System.out.println("Ecran : " + ((TextView) main.findViewById(R.id.tvToolbarTitle)).getText());
        System.out.println("Version : " + ((TextView) main.findViewById(R.id.tvAppVersion)).getText());
        print(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Capture : " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("Bouton : " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
