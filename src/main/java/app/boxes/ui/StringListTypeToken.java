package app.boxes.ui;

import java.util.List;

/**
 * Adds no members. Only the type argument List<? extends String> given to its superclass sets it
 * apart.
 */
public final class StringListTypeToken
extends t3.a_2<List<? extends String>> {
}
