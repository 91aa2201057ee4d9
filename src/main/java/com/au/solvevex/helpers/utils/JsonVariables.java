/*
 * JSON field names and status code strings kept as constants, so that building and reading JSON
 * use one spelling for each.
 */
package com.au.solvevex.helpers.utils;

public class JsonVariables {
    /**
     * Result codes are compared as strings, not numbers: "101" means success and "100" means
     * failure.
     */
    public static final String JSON_CODE_SUCCESS = "101";
    public static final String JSON_CODE_FAIL = "100";


    public static final String JSON_CODE="code";
    public static final String JSON_FIRST_NAME = "firstname";
    public static final String JSON_LAST_NAME = "lastname";
    public static final String JSON_PASSWORD = "password";
    public static final String JSON_TELEPHONE = "telephone";
    public static final String JSON_EMAIL = "email";
    public static final String JSON_USER_ID = "userid";
    public static final String JSON_ACTION = "action";
    public static final String JSON_DEVICE_TOKEN = "device_token";
    public static final String JSON_POSTCODE = "postcode";
    public static final String JSON_USER_AVATAR = "user_avatar";

    /**
     * These keys are capitalised, unlike the lower-case keys above, and JSON keys match
     * case-sensitively.
     */
    public static final String JSON_IS_SUCCESS="IsSuccess";
    public static final String JSON_DATA="Data";
    public static final String JSON_STATUS="Status";

    public static final String JSON_D="d";

    public static final String JSON_RETURN_MESSAGE="returnMessage";
    public static final String JSON_RETURN_CODE="returnCode";
    public static final String JSON_RETURN_EMAIL_ADDRESS="emailAddress";


    /**
     * A second code scheme, read under the returnCode key: "0" means success and "99" means
     * failure.
     */
    public static final String JSON_RETURN_CODE_SUCCESS="0";
    public static final String JSON_RETURN_CODE_FAIL="99";
}
