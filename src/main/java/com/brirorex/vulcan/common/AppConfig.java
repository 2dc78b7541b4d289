package com.brirorex.vulcan.common;

public interface AppConfig {

    boolean ReportCrashes = true;
    /**
     * Base URL that VoatRepository builds each RestClient with.
     */
    String Server = "https://voat.co";

}
