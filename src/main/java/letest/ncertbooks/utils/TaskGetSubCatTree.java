/*
 * Refreshes the stored categories for catId through TaskRunner.executeAsync. If a new category
 * list was supplied, it first prefixes the image paths and inserts the list, then reads back the
 * stored categories for catId and reports them to a SubCatCallback. The first lambda does the
 * database work inside dbHelper.callDBFunction, and the second lambda handles the result. The
 * fields categoryBeen and practiceModel carry data from the first lambda to the second. The first
 * item of type 1006 is taken out of the list and passed to the listener separately.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import database.DbHelper;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTree {
    private final boolean isFirstHitCategory;
    private final DbHelper dbHelper;
    private final String imagePath;
    /**
     * Its items' image URLs are rewritten in place before the list is inserted.
     */
    private ArrayList<ClassModel> catBeans;
    private final int catId;
    private final boolean isActive;
    private final AppCallback.SubCatCallback listener;
    private ArrayList<ClassModel> categoryBeen;
    private ClassModel practiceModel;

    public TaskGetSubCatTree(boolean isFirstHitCategory, DbHelper dbHelper, String imagePath,
                             ArrayList<ClassModel> catBeans, int catId, boolean isActive, AppCallback.SubCatCallback listener)
    {
        this.isFirstHitCategory=isFirstHitCategory;
        this.dbHelper = dbHelper;
        this. imagePath=imagePath;
        this.catBeans=catBeans;
        this.catId=catId;
        this.isActive=isActive;
        this.listener=listener;
    }


    public  void execute() {

        TaskRunner.getInstance().executeAsync(() -> {

            dbHelper.callDBFunction(() -> {

                if (catBeans!=null && catBeans.size()>0) {
                    for (ClassModel cat: catBeans) {
                        // With no prefix, the loop stops at the first item, so no URL is changed,
                        // but the list is still inserted.
                        if (imagePath == null)
                            break;

                        // Null or empty URLs are left as they are instead of becoming just the
                        // prefix.
                        if (cat.getImageUrl() == null || cat.getImageUrl().equals("")) continue;

                        // For example, prefix "img/" and URL "a.png" give "img/a.png".
                        cat.setImageUrl(imagePath + cat.getImageUrl());
                    }
                    // The insert happens before the read below, so the read sees what was just
                    // written under the same catId.
                    dbHelper.insertCategories(catId,catBeans);
                }

                ArrayList<ClassModel> orignalcategoryBeen = dbHelper.getCategories(catId, isActive);
                if (orignalcategoryBeen!=null && orignalcategoryBeen.size()>0) {
                    categoryBeen=orignalcategoryBeen;
                    // the practice entry (type 1006) is handed over separately from the list
                    for (int i=0;i<categoryBeen.size();i++) {
                        if (categoryBeen.get(i).getType()==1006){
                            practiceModel=categoryBeen.get(i);
                            // The break right after remove stops the loop before any shifted item
                            // could be skipped, so only the first match is removed.
                            categoryBeen.remove(i);
                            break;
                        }
                    }

                }

                return null;
            });
            return null;
        },val -> {
            // The check runs after the 1006 item has been removed, so a category list that held
            // only that item counts as empty.
            if (categoryBeen!=null && categoryBeen.size()>0)
            {
                listener.onSuccess(categoryBeen,practiceModel);
            }
            else if (!isFirstHitCategory){
                listener.onFailure(new Exception("No data"));
            }

            // This call is made whichever branch above was taken, including when neither was.
            listener.onDataRefreshFromServer(isFirstHitCategory);
        });

    }
}
