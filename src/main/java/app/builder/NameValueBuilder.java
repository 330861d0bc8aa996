package app.builder;

import io.ktor.util.StringValuesBuilder;

import java.util.List;

/**
 * The app's name for a Ktor {@link StringValuesBuilder}: appendAll(values, name) is
 * appendAll(name, values).
 */
public final class NameValueBuilder {
    public final StringValuesBuilder target;

    public NameValueBuilder(StringValuesBuilder target) {
        this.target = target;
    }

    public void appendAll(List<String> values, String name) {
        this.target.appendAll(name, values);
    }
}
