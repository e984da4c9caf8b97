package fr.seltetix.supervisionresponsable.ptt.apivodia.method;

import fr.seltetix.supervisionresponsable.ptt.apivodia.VodiaService;
import fr.seltetix.supervisionresponsable.ptt.apivodia.obj.Account;
import fr.seltetix.supervisionresponsable.ptt.apivodia.obj.AccountsResponse;
import fr.seltetix.supervisionresponsable.ptt.apivodia.obj.Session;
import fr.seltetix.supervisionresponsable.ptt.data.PushToTalkData;
import fr.seltetix.supervisionresponsable.ptt.userStatus.UserStatusEntry;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Releve des extensions du domaine sur le PBX (API REST VodiaService) : ouverture de session, liste des
 * extensions gardee dans PushToTalkData.accounts, joignabilite des agents de la flotte mise a jour.
 */
public class UsersListIpbx {

    /**
     * Reglage (propriete systeme) de l'adresse du PBX ; VodiaService.ENDPOINT quand il n'est pas donne.
     */
    public static final String PROPERTY_ENDPOINT = "ptt.ipbx.endpoint";
    private static final String CONTENT_TYPE = "application/json";

    /**
     * @param frequency periode du releve en ms : un releve plus long est abandonne (0 = sans limite)
     */
    public void run(String ipbxUsername, String ipbxPasswordMd5, int frequency) {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(frequency, TimeUnit.MILLISECONDS).build();
        VodiaService vodiaService = new Retrofit.Builder()
                .baseUrl(System.getProperty(PROPERTY_ENDPOINT, VodiaService.ENDPOINT))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VodiaService.class);
        try {
            Response<String> session = vodiaService.login(CONTENT_TYPE, new Session(ipbxUsername, ipbxPasswordMd5)).execute();
            if (!session.isSuccessful() || session.body() == null) {
                return;
            }
            Response<AccountsResponse> users = vodiaService.getUsersList(CONTENT_TYPE, "session=" + session.body(), PushToTalkData.domain).execute();
            if (!users.isSuccessful() || users.body() == null || users.body().getAccounts() == null) {
                return;
            }
            PushToTalkData.accounts = users.body().getAccounts();
            for (UserStatusEntry userStatusEntry : new ArrayList<>(PushToTalkData.userStatusEntryList)) {
                int regs = 0;
                for (Account account : PushToTalkData.accounts) {
                    if (account.getAccount().equals(userStatusEntry.getExtension())) {
                        regs = account.getRegs();
                    }
                }
                userStatusEntry.setRegs(regs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
