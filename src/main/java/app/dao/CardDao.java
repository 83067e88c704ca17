/*
 * Declares single-card insert, delete and update, and listings of one box's cards, either all of
 * them or filtered by keywords.
 */
package app.dao;

import java.util.List;

import my.fav.sort.bean.CardBean;

public interface CardDao {
    void insertCard(CardBean card);

    void deleteCard(CardBean card);

    void updateCard(CardBean card);

    List<CardBean> getCardsByBox(int boxId);

    List<CardBean> searchCards(String keywords, int boxId);

}
