/*
 * Empty package-private class; TextUtils2 declares static fields of this type.
 */
package com.galsaza.resources;

final class Slot
{
}
