/*
 * Groups a repository's expiring batches as a multi-type list row; each Batch holds its number,
 * stock and expiry days as strings.
 */
package com.zallato.plan.module.cloud.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Expiring batches of one product in one repository.
 */
public class ExpireBatchPoJo implements MultiItemEntity {

    private String repositoryName;
    private List<Batch> list;

    /**
     * Returns the fixed type 0, so every row of this class uses the same view type in a multi-type
     * adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public List<Batch> getList() {
        return list;
    }

    /**
     * One expiring batch.
     */
    public static class Batch {

        private String batchNo;
        private String stock;
        private String expireDays;

        public String getBatchNo() {
            return batchNo;
        }

        public String getStock() {
            return stock;
        }

        public String getExpireDays() {
            return expireDays;
        }
    }
}
