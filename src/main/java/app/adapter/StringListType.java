package app.adapter;

import java.util.List;

/**
 * Fixes the element type as String for the image lists SortAdapter parses.
 */
public final class StringListType extends t3.a_2<List<? extends String>> {
}
