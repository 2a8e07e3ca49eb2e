/*
 * Empty base class that makes its subclasses Serializable.
 */
package com.galsaza.model.h;

import java.io.Serializable;

@SuppressWarnings("serial") public class SerializableBase implements Serializable {
}
