package fr.seltetix.supervisionresponsable.ptt.utils;

import android.content.Context;

import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Phone;
import fr.seltetix.supervisionresponsable.obj.toolkit._Technician;
import fr.seltetix.supervisionresponsable.ptt.apivodia.method.UsersListIpbx;
import fr.seltetix.supervisionresponsable.ptt.apivodia.obj.Account;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.ptt.userStatus.UserStatusEntry;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AppConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Charge la flotte : les extensions du PBX (PushToTalkData.accounts), chacune nommee par l'agent dont
 * le telephone porte ce compte SIP (option "sip.username" du telephone), avec sa joignabilite.
 */
public class PhoneManager {

    /**
     * Remplit la liste et compte ses agents dans PushToTalkData.countUserStatusEntry.
     */
    public static void loadExtPhones(Context context, List<UserStatusEntry> userStatusEntryList) {
        // liste des extensions pas encore relevee par le minuteur du service : relevee maintenant
        if (PushToTalkData.accounts == null) {
            new UsersListIpbx().run(PushToTalkData.ipbx_username, PushToTalkData.ipbx_password_md5, PushToTalkData.ipbx_frequency);
        }

        // nom de l'agent de chaque extension : telephones du toolkit, agents de la base locale
        Map<String, String> names = new HashMap<>();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getInstance(context);
        ToolkitManager tk = ToolkitManager.getInstance();
        _Phone[] phones = tk.getPhones();
        for (_Phone phone : phones != null ? phones : new _Phone[0]) {
            _Technician tech = db.getTechnicianByExternRef(phone.getPerson());
            if (tech != null) {
                _OptionPhone ext = tk.getOptionPhone(phone.getPhoneId(), AppConstant.SIP_USERNAME_KEY);
                if (ext != null && ext.getValue() != null) {
                    names.put(ext.getValue().trim(), tech.getFirstname() + " " + tech.getName());
                }
            }
        }

        if (PushToTalkData.accounts != null) {
            for (Account account : PushToTalkData.accounts) {
                String name = names.get(account.getAccount());
                userStatusEntryList.add(new UserStatusEntry(account.getAccount(), name != null ? name : account.getAccount(), account.getRegs()));
            }
        }
        PushToTalkData.countUserStatusEntry = userStatusEntryList.size();
    }
}
