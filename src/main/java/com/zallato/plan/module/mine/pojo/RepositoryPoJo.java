/*
 * Holds a repository's number and name; it is Serializable, so a chosen repository can be passed
 * in an Intent or Bundle.
 */
package com.zallato.plan.module.mine.pojo;

import java.io.Serializable;

/**
 * One repository (warehouse) the user may pick.
 */
public class RepositoryPoJo implements Serializable {

    private String repositoryNo;
    private String repositoryName;

    public String getRepositoryNo() {
        return repositoryNo;
    }

    public String getRepositoryName() {
        return repositoryName;
    }
}
