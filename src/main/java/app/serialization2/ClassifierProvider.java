/*
 * Supplies, lazily through invoke, the classifier of the first entry in a list of type arguments.
 */
package app.serialization2;

import app.reflection.TypeArgument;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ClassifierProvider implements Function0 {
    public final int index;
    public final List arguments;

    public ClassifierProvider(List arguments, int index) {
        this.index = index;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke() {
        // Both branches read index 0, so the result is the same whatever index holds. An empty
        // list throws on get(0).
        switch (this.index) {
            case 0:
                return ((TypeArgument) this.arguments.get(0)).getClassifier();
            default:
                return ((TypeArgument) this.arguments.get(0)).getClassifier();
        }
    }
}
