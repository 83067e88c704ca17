/*
 * Declares the box operations: single-row insert, delete and update, plus list queries by
 * template, by type, by keyword, and of all boxes.
 */
package app.dao;

import java.util.List;

import my.fav.sort.bean.BoxBean;

/**
 * 封装相关的增删改查方法
 */
public interface BoxDao {
    void insertBox(BoxBean box);

    void deleteBox(BoxBean box);

    void updateBox(BoxBean box);

    /**
     * 获取全部收藏夹
     *
     * 该方法会先把全部置顶的收藏夹读出来
     * 再把全部非置顶收藏夹添加在置顶收藏夹的List中返回
     */
    List<BoxBean> getAllBoxes();

    List<BoxBean> getBoxesByTemplate(int templateId);

    List<BoxBean> getBoxesByType(int typeId);

    List<BoxBean> searchBoxes(String keywords);
}
