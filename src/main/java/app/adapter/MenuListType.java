/*
 * Gives Gson the generic List-of-MenuBean type for parsing card content.
 */
package app.adapter;

import java.util.List;

import my.fav.sort.bean.MenuBean;

public final class MenuListType extends com.google.gson.reflect.TypeToken<List<? extends MenuBean>> {
}
