package fr.seltetix.supervisionresponsable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import fr.seltetix.supervisionresponsable.ptt.apivodia.method.UsersListIpbx;
import standin.StandInServer;
import standin.Store;

/**
 * Demarre une fois, dans le processus des tests, le serveur de remplacement (stubs/server) sur un port libre
 * et y dirige l'application par le proxy HTTP de la JVM (et le reglage du PBX du push-to-talk). stop() l'arrete (serveur injoignable) ; un start()
 * suivant en relance un neuf, recharge depuis le seed.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = new StandInServer(0, new File("stubs/server/seed.txt"), Files.createTempDirectory("standin-outbox").toFile());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // le PBX du push-to-talk : jamais l'adresse fixe du code, toujours le serveur de remplacement
        System.setProperty(UsersListIpbx.PROPERTY_ENDPOINT, "http://127.0.0.1:" + server.port());
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Adresse directe du serveur (pour le reglage de l'URL du PBX). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + start().port();
    }

    /** Les donnees du serveur, pour verifier ce qu'il a stocke. */
    public static Store store() {
        return start().store();
    }

    /** Le dossier ou le serveur ecrit les mails qu'il envoie. */
    public static File outbox() {
        return start().store().outbox();
    }
}
