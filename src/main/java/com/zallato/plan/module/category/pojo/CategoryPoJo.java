/*
 * Models one node of a category tree; children holds nodes of the same type, so the tree nests to
 * any depth.
 */
package com.zallato.plan.module.category.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the category tree; selected is local state.
 */
public class CategoryPoJo implements Serializable {

    private String classifyId;
    private String classifyName;
    private List<CategoryPoJo> children;
    private boolean selected;

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public List<CategoryPoJo> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the one mutator: id, name and children have getters alone, so the tree's shape is
     * fixed once built.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
