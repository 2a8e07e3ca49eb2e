/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.galsaza.utils.update;

public final class UpdateUtils {
}
