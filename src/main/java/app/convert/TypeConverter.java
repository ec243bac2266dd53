package app.convert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

/**
 * Converts values by Java serialization (failures are unchecked): to byte[] when byte[] is asked for, and a byte[] back to the object it
 * holds for any other type.
 */
public final class TypeConverter {

    private TypeConverter() {
    }

    public static <T> T convert(final Class<T> type, final Object value) {
        try {
            return serialize(type, value);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        } catch (final ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static <T> T serialize(final Class<T> type, final Object value) throws IOException, ClassNotFoundException {
        if (type == byte[].class) {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return type.cast(bytes.toByteArray());
        }
        if (value instanceof byte[]) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) value))) {
                return type.cast(in.readObject());
            }
        }
        return type.cast(value);
    }
}
