/*
 * encode writes the object with ObjectOutputStream and Base64-encodes the bytes without line
 * breaks; decode reverses both steps with the same flag.
 */
package com.dortarex.publicfunction;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a serializable value into text that a preference can hold, and back.
 */
public class SerializableUtil {

    public static String encode(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // The cast throws ClassCastException for an object that is not Serializable, before
        // anything is written.
        out.writeObject((Serializable) object);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object decode(String text) throws IOException, ClassNotFoundException {
        // Text not made by encode can fail here, as IllegalArgumentException from Base64 or
        // IOException from the stream header.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
