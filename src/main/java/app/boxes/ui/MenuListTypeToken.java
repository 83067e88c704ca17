package app.boxes.ui;

import java.util.List;

import my.fav.sort.bean.MenuBean;

// Type token for a list of menu beans.
public final class MenuListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends MenuBean>> { }
