package fr.seltetix.supervisionresponsable;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Boîte d'attente affichant le message passé en argument "text" (ex. "Connexion en cours").
 */
public class AlertFragment extends DialogFragment {

    private String text;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (text == null && getArguments() != null) {
            text = getArguments().getString("text");
        }
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(text);
        return dialog;
    }

    /**
     * Change le message, y compris quand la boîte est déjà affichée
     */
    public void setText(String text) {
        this.text = text;
        if (getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) getDialog()).setMessage(text);
        }
    }
}
