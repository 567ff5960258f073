/*
 * Names the server endpoints as path strings and joins each one to the base address through
 * getUrl, so callers build a request URL as getUrl(constant).
 */
package eltanex.cn.s4.myapplication.util;

/**
 * The server address is the system property "s4.server" (default http://127.0.0.1:8080/); every
 * constant below is a path under it.
 */
public class BaseHttpUrl {
    /**
     * A fixed page size of 10 for paged requests.
     */
    public static final int PAGESIZE = 10;

    public static final String UserLogin = "UserLogin";
    public static final String UserRegist = "UserRegist";
    public static final String ResetPassword = "ResetPassword";
    public static final String UpdateUserInfo = "UpdateUserInfo";
    public static final String GetHTMLString = "GetHTMLString";
    public static final String SubmitSuggestions = "SubmitSuggestions";
    public static final String CheckVersion = "CheckVersion";

    public static final String S4Detail = "S4Detail";
    public static final String S4ListAroundMe = "S4ListAroundMe";
    public static final String S4PhoneSupport = "S4PhoneSupport";
    public static final String InsurancePhones = "InsurancePhones";
    public static final String BindMyCarWithS4 = "BindMyCarWithS4";

    public static final String NewsCenter = "NewsCenter";
    public static final String NewsDetail = "NewsDetail";

    public static final String MyReservations = "MyReservations";
    public static final String SubmitMyReservation = "SubmitMyReservation";
    public static final String ReservableTimeList = "ReservableTimeList";

    public static final String GetMyCars = "GetMyCars";
    public static final String UpdateMyCarInfo = "UpdateMyCarInfo";
    public static final String DeleteMyCar = "DeleteMyCar";
    public static final String QueryCarViolation = "QueryCarViolation";
    public static final String UpdateCarViolationInfo = "UpdateCarViolationInfo";
    public static final String UpdateCarViolation = "UpdateCarViolation";
    public static final String GetMyCertificatePic = "GetMyCertificatePic";
    public static final String UploadImageString = "UploadImageString";

    public static final String GetMyCarScratchs = "GetMyCarScratchs";
    public static final String UpdateScratchInfo = "UpdateScratchInfo";
    public static final String EditCarScratch = "EditCarScratch";
    public static final String DeleteScratchInfo = "DeleteScratchInfo";
    /**
     * Ends with the start of a query, so a caller appends the parameter value right after the
     * path.
     */
    public static final String OpenBaiduMap = "OpenBaiduMap?p=";

    /** The violation service; its callers use it as a whole URL. */
    public static final String QueryCarViolation_NET = getUrl("QueryCarViolation_NET");

    public static String getUrl(String path) {
        // The property is read on every call, so setting it changes every URL built afterwards.
        String base = System.getProperty("s4.server", "http://127.0.0.1:8080/");
        // Adds a missing slash: a base ending in a port number gets one, so the path UserLogin
        // follows after it instead of being glued onto the port.
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + path;
    }
}
