/*
 * Shows the first picture linked to a consigne at full size, then returns to that consigne's
 * preview. The return happens either by tapping the image or by pressing back. The consigne id
 * travels in the "CONSIGNE" extra both ways.
 */
package fr.seltetix.supervisionresponsable.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.consignes.ConsignePreviewActivity;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.Utils;

import java.util.ArrayList;

/**
 * Affiche en plein écran l'image jointe à la consigne, puis revient à son aperçu.
 */
public class FullScreenViewActivity extends MyActivity {

    private int consigneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);

        // A missing extra gives 0. getPictureByConsignPixId never matches 0, so the image stays
        // empty.
        consigneId = getIntent().getIntExtra("CONSIGNE", 0);

        ImageView img_full_screen = (ImageView) findViewById(R.id.img_full_screen);
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(this).getPictureByConsignPixId(consigneId);
        if (pictures != null && pictures.size() > 0) {
            _Picture picture = pictures.get(0);
            // The bitmap is sized from the width and length stored with the picture. A null bitmap
            // leaves the view empty rather than failing.
            Bitmap bitmap = Utils.getBitmap(picture, picture.getWitdh(), picture.getLength());
            if (bitmap != null) {
                img_full_screen.setImageBitmap(bitmap);
            }
        }
        img_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToConsignePreview();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts the preview again instead of popping the stack, so the consigne id is passed
        // on explicitly.
        goToConsignePreview();
    }

    public void goToConsignePreview() {
        Intent intent = new Intent(this, ConsignePreviewActivity.class);
        intent.putExtra("CONSIGNE", consigneId);
        startActivity(intent);
        // finish removes this screen, so back from the preview does not return to the full-size
        // image.
        finish();
    }
}
