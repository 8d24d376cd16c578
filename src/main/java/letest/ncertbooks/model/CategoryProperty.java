package letest.ncertbooks.model;

import com.mcq.bean.MCQCategoryProperty;

/**
 * The MCQ category handed to the MCQ screens; all its fields come from MCQCategoryProperty.
 */
public class CategoryProperty extends MCQCategoryProperty {
}
