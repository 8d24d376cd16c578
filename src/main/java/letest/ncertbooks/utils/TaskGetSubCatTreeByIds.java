/*
 * Stores an optional new category list through TaskRunner.executeAsync and then loads the
 * categories matching catIds. Each loaded child is attached to the tab in tabList whose id equals
 * the child's parent id. The database work runs inside dbHelper.callDBFunction in the first
 * lambda. The second lambda reports tabList to the listener. tabList is changed in place and then
 * handed to the listener.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import database.DbHelper;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTreeByIds {
    private final boolean isFirstHitCategory;
    private final DbHelper dbHelper;
    private final String imagePath;
    /**
     * Passed unchanged to getCategoriesByIds, together with 0 as the first argument.
     */
    private final String catIds;
    private ArrayList<ClassModel> catBeans;
    private final boolean isActive;
    private final ArrayList<ClassModel> tabList;

    public TaskGetSubCatTreeByIds(boolean isFirstHitCategory, DbHelper dbHelper, String imagePath,
                                  ArrayList<ClassModel> catBeans, String catIds, boolean isActive, ArrayList<ClassModel> tabList, AppCallback.SubCatCallback listener)
    {
        this.isFirstHitCategory=isFirstHitCategory;
        this.dbHelper = dbHelper;
        this. imagePath=imagePath;
        this.catBeans=catBeans;
        this.catIds=catIds;
        this.isActive=isActive;
        this.tabList=tabList;
        this.listener=listener;
    }

    private final AppCallback.SubCatCallback listener;
    private ClassModel practiceModel;


    public  void execute() {

        TaskRunner.getInstance().executeAsync(() -> {

            dbHelper.callDBFunction(() -> {

                if (catBeans!=null && catBeans.size()>0) {
                    for (ClassModel cat: catBeans) {
                        // With no prefix, no URL is rewritten, but the list is still inserted.
                        if (imagePath == null)
                            break;

                        // Null or empty URLs stay as they are instead of becoming only the prefix.
                        if (cat.getImageUrl() == null || cat.getImageUrl().equals("")) continue;

                        cat.setImageUrl(imagePath + cat.getImageUrl());
                    }
                    // Unlike the single-category task, the insert takes no category id.
                    dbHelper.insertCategoryList(catBeans);
                }

                ArrayList<ClassModel> otherList = dbHelper.getCategoriesByIds(0, isActive,catIds);
                // If nothing is loaded, each tab keeps whatever tab list it had before.
                if (otherList!=null && otherList.size()>0) {
                    // attach each loaded child to the tab it belongs to
                    for (ClassModel catBeen:tabList) {
                        // Each tab list is reset before it is refilled, so a repeated run does not
                        // add the same children twice.
                        catBeen.setTabList(new ArrayList<>());
                        for (ClassModel classModel:otherList){
                            // For example, a tab with id 7 collects every loaded child whose
                            // parentId is 7, and a child matching no tab is left out.
                            if (catBeen.getId()==classModel.getParentId())
                                catBeen.getTabList().add(classModel);

                        }
                    }
                }

                return null;
            });
            return null;
        },val -> {
            // Success depends only on tabList being non-empty, so it is reported even when no
            // child was attached.
            if (tabList!=null && tabList.size()>0)
            {
                listener.onSuccess(tabList,practiceModel);
            }
            else if (!isFirstHitCategory){
                listener.onFailure(new Exception("No data"));
            }

            // This call is made after either branch, or when neither branch runs.
            listener.onDataRefreshFromServer(isFirstHitCategory);
        });

    }
}
