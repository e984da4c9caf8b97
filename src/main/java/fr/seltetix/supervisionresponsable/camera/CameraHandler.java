package fr.seltetix.supervisionresponsable.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import fr.seltetix.supervisionresponsable.obj.toolkit._Picture;

import java.io.File;
import java.io.IOException;

/**
 * Transforme le fichier rendu par l'appareil photo ou l'explorateur (MediaStore.EXTRA_OUTPUT)
 * en _Picture à enregistrer et à envoyer.
 */
public class CameraHandler {

    private static CameraHandler instance;

    private CameraHandler() {
    }

    public static CameraHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CameraHandler();
        }
        return instance;
    }

    /**
     * @return la photo (nom, chemin, date de création, orientation EXIF, à envoyer), ou null
     * si l'action a été annulée ou si le fichier n'existe pas
     */
    public _Picture onCameraResult(int requestCode, int resultCode, Intent data, File file) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri uri = (data != null) ? (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        File photo = (uri != null && uri.getPath() != null) ? new File(uri.getPath()) : file;
        if (photo == null || !photo.isFile()) {
            return null;
        }

        _Picture picture = new _Picture();
        picture.setName(photo.getName());
        picture.setPath(photo.getAbsolutePath());
        picture.setCreatedate(System.currentTimeMillis());
        picture.setOrientation(getOrientation(photo));
        picture.setIsToSend(1);
        return picture;
    }

    // Orientation EXIF de la photo (ExifInterface.ORIENTATION_*, 0 si aucune), lue par Photo_Recup_Bitmap.rotateBitmap
    private int getOrientation(File photo) {
        try {
            return new ExifInterface(photo.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }
}
