/*
 * Declares the Retrofit HTTP contract for the phone-system REST API. A PUT opens a session from a
 * username and password and returns the raw body as a string. A GET lists a domain's extensions
 * and needs that session passed back in a Cookie header.
 */
package fr.seltetix.supervisionresponsable.ptt.apivodia;

import fr.seltetix.supervisionresponsable.ptt.apivodia.obj.AccountsResponse;
import fr.seltetix.supervisionresponsable.ptt.apivodia.obj.Session;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface VodiaService {
    String ENDPOINT = "http://192.168.0.199:8080";

    @PUT("/rest/system/session")
    Call<String> login(@Header("Content-Type") String contentType,@Body Session session);

    @GET("/rest/domain/{domain}/userlist/extensions")
    Call<AccountsResponse> getUsersList(@Header("Content-Type") String contentType,@Header("Cookie") String cookie, @Path("domain") String domain);
}
