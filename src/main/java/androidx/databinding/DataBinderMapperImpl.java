/*
 * Hands the neonote2022 package's binding mapper to the merged data binding mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new kr.dravevel.neonote2022.DataBinderMapperImpl());
  }
}
