/*
 * Copies each push-to-talk setting from the phone options into static fields of PushToTalkData,
 * overwriting them on every call. getValue turns a missing, null or empty option into null and
 * trims all others, so each loaded text field is either null or trimmed text. The return value
 * summarises whether a call can be configured.
 */
package fr.seltetix.supervisionresponsable.ptt.utils;

import fr.seltetix.supervisionresponsable.obj.toolkit._Alias;
import fr.seltetix.supervisionresponsable.obj.toolkit._OptionPhone;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.toolkit.ToolkitManager;
import fr.seltetix.supervisionresponsable.util.AppConstant;
import fr.seltetix.supervisionresponsable.util.ChecksumGenerator;

/**
 * Reglages du push-to-talk (compte SIP et PBX) lus dans les options du telephone technicien de
 * l'alias (MD5 de "ALS" + login) publiees par le toolkit, chargees dans PushToTalkData.
 */
public class Config {

    /**
     * @return 1 quand le push-to-talk est active et que le compte SIP est complet, 0 sinon, -1 sans alias
     */
    public static int loadConfig(_Alias alias) {
        if (alias == null) {
            return -1;
        }
        String phoneTech = ChecksumGenerator.MD5gen("ALS" + alias.getLogin());
        String activate = getValue(phoneTech, AppConstant.SIP_ACTIVATE_KEY);
        // Only "1" or "true" in any letter case turns push-to-talk on; a missing option gives
        // false.
        PushToTalkData.activate = "1".equals(activate) || "true".equalsIgnoreCase(activate);
        PushToTalkData.domain = getValue(phoneTech, AppConstant.SIP_DOMAIN_KEY);
        PushToTalkData.username = getValue(phoneTech, AppConstant.SIP_USERNAME_KEY);
        PushToTalkData.password = getValue(phoneTech, AppConstant.SIP_PASSWORD_KEY);
        PushToTalkData.protocole = getValue(phoneTech, AppConstant.SIP_PROTOCOLE_KEY);
        String port = getValue(phoneTech, AppConstant.SIP_PORT_KEY);
        // port keeps its previous value when the option is absent, whereas the other fields are
        // overwritten with null.
        if (port != null) {
            PushToTalkData.port = port;
        }
        String codecs = getValue(phoneTech, AppConstant.SIP_CODEC_KEY);
        // Split on commas without trimming each part, so "a, b" yields "a" and " b".
        PushToTalkData.codecs = codecs == null ? null : codecs.split(",");
        PushToTalkData.ipbx_username = getValue(phoneTech, AppConstant.IPBX_USERNAME);
        PushToTalkData.ipbx_password_md5 = getValue(phoneTech, AppConstant.IPBX_PASSWORD_MD5);
        try {
            // A missing option hands null to parseInt, which throws NumberFormatException, so both
            // an absent and a non-numeric frequency become 0.
            PushToTalkData.ipbx_frequency = Integer.parseInt(getValue(phoneTech, AppConstant.IPBX_FREQUENCY_STATUS));
        } catch (NumberFormatException e) {
            PushToTalkData.ipbx_frequency = 0;
        }
        // Example: activate "true" and a domain set but no username option returns 0.
        return PushToTalkData.activate && PushToTalkData.domain != null && PushToTalkData.username != null ? 1 : 0;
    }

    private static String getValue(String phoneId, String key) {
        _OptionPhone option = ToolkitManager.getInstance().getOptionPhone(phoneId, key);
        // A whitespace-only value is not empty, so it passes the check and trims to an empty
        // string instead of null.
        return option == null || option.getValue() == null || option.getValue().isEmpty() ? null : option.getValue().trim();
    }
}
