package app.boxes.ui;

import java.util.List;

import my.fav.sort.bean.MenuBean;

// Type token for a list of menu beans.
public final class MenuListTypeTokenL extends t3.a_2<List<? extends MenuBean>> { }
