/*
 * Declares the Room queries for the pens table, whose rows are looked up by address or name. The
 * full pen list comes as a blocking List, as LiveData, or as an RxJava Observable; Room re-runs
 * the last two whenever the table changes.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import io.reactivex.Observable;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.Pens;

@Dao
public interface PensDao extends BaseDao<Pens> {
    @Query("SELECT * FROM pens")
    List<Pens> getPenList();

    @Query("SELECT * FROM pens")
    LiveData<List<Pens>> getPenListLiveData();

    @Query("SELECT * FROM pens")
    Observable<List<Pens>> getPenListObservable();

    /**
     * Room expands the list into placeholders, and an empty list matches no pen.
     */
    @Query("SELECT * FROM pens WHERE address in (:addresses)")
    LiveData<List<Pens>> getPenListByAddresses(List<String> addresses);

    /**
     * Each pen whose address is in the list is paired with every coord_to_page row. Any other pen
     * gets one NULL-padded row, and the IS NULL test keeps rows whose coord_to_page.address is
     * null.
     */
    @Query("SELECT pens.* FROM pens LEFT JOIN coord_to_page on pens.address in (:addresses) WHERE coord_to_page.address is null")
    LiveData<List<Pens>> getNotContainsPenListByAddresses(List<String> addresses);

    @Query("SELECT * FROM pens WHERE address in (:addresses)")
    List<Pens> getPenListByAddressesNonLiveData(List<String> addresses);

    @Query("SELECT * FROM pens WHERE address = :address")
    Pens getPenByAdress(String address);

    @Query("SELECT * FROM pens WHERE address = :address")
    LiveData<Pens> getPenInfoLiveData(String address);

    @Query("SELECT * FROM pens WHERE address = :address")
    Pens getPenInfo(String address);

    @Query("SELECT * FROM pens WHERE name = :name")
    Pens getPenByName(String name);

    /**
     * LIMIT 1 returns at most one other pen with the name, or null. A stored NULL address never
     * satisfies !=, so such pens are skipped.
     */
    @Query("SELECT * FROM pens WHERE name = :name AND address != :address LIMIT 1")
    Pens getPenByNameNotMe(String name, String address);

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM pens WHERE address = :address")
    int deletePen(String address);

    /**
     * Needs "is null", because address = NULL never matches any row in SQL.
     */
    @Query("DELETE FROM pens WHERE address is null")
    void deleteNullAddress();

    //가장 최근에 사용된 펜정보 가져옵니다.
    @Query("SELECT pen.* FROM pens pen ORDER BY pen.created_date DESC LIMIT 1")
    Pens getResentUsedPen();

    @Query("DELETE FROM pens")
    void deleteAll();
}
