package app.cache.core.lifecycle.model;

import app.support.text.codec.impl.StringDecoder;
import app.support.text.codec.impl.TextDecoder;

public class AdInfo {
    public String created;
    public String baseAttached;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 16) + created + "'"
                + TextDecoder.decode(new byte[]{}, 170) + baseAttached + "'}";
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getBaseAttached() {
        return baseAttached;
    }

    public void setBaseAttached(String baseAttached) {
        this.baseAttached = baseAttached;
    }
}
