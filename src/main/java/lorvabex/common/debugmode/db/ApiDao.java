/*
 * Room data-access contract for the apiData table: insert, update or delete one row, clear all
 * rows, list all rows.
 */
package lorvabex.common.debugmode.db;

import java.util.List;

public interface ApiDao {


    void insertApiData(ApiDataModel apiData);

    void deleteApiData(ApiDataModel apiData);

    void updateApiData(ApiDataModel apiData);

    void deleteAll();

    public List<ApiDataModel> getApiDate();
}
