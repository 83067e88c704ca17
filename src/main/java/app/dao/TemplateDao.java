/*
 * Declares template operations: fetch all, fetch one by templateId, keyword search, and
 * single-template insert, delete and update.
 */
package app.dao;

import java.util.List;

import my.fav.sort.bean.TemplateBean;

public interface TemplateDao {
    List<TemplateBean> getAllTemplates();

    void insertTemplate(TemplateBean template);

    void deleteTemplate(TemplateBean template);

    void updateTemplate(TemplateBean template);

    TemplateBean getTemplate(int templateId);

    List<TemplateBean> searchTemplates(String keywords);

}
