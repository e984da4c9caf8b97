/*
 * Process-wide static store shared between components: push-to-talk SIP settings, phone-system
 * credentials with their polling period, and the latest user status entries. PushToCallService
 * reads these fields when it connects and when it schedules polling. getNameExt resolves an
 * extension number to a display name by scanning the status list.
 */
package fr.seltetix.supervisionresponsable.ptt.data;

import fr.seltetix.supervisionresponsable.ptt.apivodia.obj.Account;
import fr.seltetix.supervisionresponsable.ptt.userStatus.UserStatusEntry;

import java.util.ArrayList;
import java.util.List;

public class PushToTalkData {
    public static List<UserStatusEntry> userStatusEntryList = new ArrayList<>();

    public static int countUserStatusEntry = 0;

    public static boolean activate;
    public static String domain;
    public static String username;
    public static String password;
    public static String protocole;
    /**
     * Default SIP port, used unless another value is assigned before connecting.
     */
    public static String port="5060";
    public static String[] codecs;

    public static String ipbx_username;
    public static String ipbx_password_md5;
    /**
     * Passed as both delay and period to Timer.schedule, so it is in milliseconds, and
     * PushToCallService starts polling only when it is above zero.
     */
    public static int ipbx_frequency;

    public static List<Account> accounts;

    /**
     * Linear scan that keeps the last match, so when two entries share an extension the later
     * entry's name wins. It returns null for an empty list, no match, or a null ext, because
     * equals(null) is false.
     */
    public static String getNameExt(String ext){
        String nameExt = null;
        if(PushToTalkData.userStatusEntryList != null) {
            if (PushToTalkData.userStatusEntryList.size() > 0) {
                for (UserStatusEntry userStatusEntry : PushToTalkData.userStatusEntryList) {
                    if (userStatusEntry != null) {
                        if(userStatusEntry.getExtension().equals(ext))
                            nameExt = userStatusEntry.getName();
                    }
                }
            }
        }
        return nameExt;
    }
}
