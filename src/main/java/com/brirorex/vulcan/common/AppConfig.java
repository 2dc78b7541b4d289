package com.brirorex.vulcan.common;

public interface AppConfig {

    boolean ReportCrashes = true;
    /**
     * Base URL that VoatRepository builds each RestClient with; the vulcan.server system property
     * points it at another server.
     */
    String Server = System.getProperty("vulcan.server", "https://voat.co");

}
