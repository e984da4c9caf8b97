/*
 * Keeps the speaker button in step with the service and lists the extensions of every fleet agent.
 * switchSpeaker flips the state and then re-reads it, so the button shows what the service reports
 * rather than what was requested.
 */
package fr.seltetix.supervisionresponsable.ptt.utils;

import android.widget.Button;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.ptt.services.PushToCallService;
import fr.seltetix.supervisionresponsable.ptt.userStatus.UserStatusEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Haut-parleur du push-to-talk et extensions des agents a appeler.
 */
public class Utils {

    /**
     * Le bouton montre l'etat du haut-parleur : texte et couleur.
     */
    public static void checkStateSpeaker(PushToCallService pttService, Button btn) {
        boolean enable = pttService.isEnableSpeaker();
        btn.setText(enable ? R.string.ptt_haut_parleur_active : R.string.ptt_haut_parleur_desactive);
        btn.setBackgroundResource(enable ? R.drawable.style_btn_greendark : R.drawable.style_btn_gray_middle);
    }

    public static void switchSpeaker(PushToCallService pttService, Button btn) {
        pttService.enableSpeaker(!pttService.isEnableSpeaker());
        checkStateSpeaker(pttService, btn);
    }

    /**
     * Les extensions de tous les agents de la flotte (PushToTalkData.userStatusEntryList).
     */
    public static String[] loadExtPhones() {
        List<String> extensions = new ArrayList<>();
        // Copies the shared list first and iterates the copy; the extensions come out in list
        // order, and an empty fleet gives an empty array.
        for (UserStatusEntry userStatusEntry : new ArrayList<>(PushToTalkData.userStatusEntryList)) {
            extensions.add(userStatusEntry.getExtension());
        }
        return extensions.toArray(new String[0]);
    }
}
