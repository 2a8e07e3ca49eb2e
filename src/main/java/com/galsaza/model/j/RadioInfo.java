/*
 * Error code, error message, count and offset, all kept as strings, with the numeric ones
 * defaulting to "0".
 */
package com.galsaza.model.j;

final public class RadioInfo {
    public String errorCode    = "0";
    public String errorMessage = "";
    public String count        = "0";
    public String offset       = "0";
}
