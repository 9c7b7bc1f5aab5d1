/*
 * Immutable value naming an encoding, compared, hashed and printed by its name alone; a null name
 * is refused at construction, so the other methods can dereference it freely.
 */
package app.model;

import app.text.StringUtils;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Encoding)) {
            return false;
        } else {
            Encoding encoding = (Encoding) obj;
            return this.name.equals(encoding.name);
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the name's hash with the constant 1000003, so equal names give equal hashes, as
        // equals requires.
        return 1000003 ^ this.name.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.join(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
