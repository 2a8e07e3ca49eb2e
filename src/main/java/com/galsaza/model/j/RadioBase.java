/*
 * Station fields kept as strings, with category and listeners both defaulting to the text "0".
 */
package com.galsaza.model.j;

@SuppressWarnings("serial") public class RadioBase {
    public String name      = "";
    public String category  = "0";
    public String logo      = "";
    public String listeners = "0";

}
