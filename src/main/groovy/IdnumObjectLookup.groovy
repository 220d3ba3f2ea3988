/**
 * superclass for class implementations whose resource path is made of a static root and a variable path.
 */
abstract class IdnumObjectLookup extends Idnum {
  
  IdnumObjectLookup(openidm) {
    super(openidm)
  }
  
  /**
   * Joins root() and path() with no separator added, so any slash between them must come from
   * either part.
   */
  String getResourcePath() {
    root() + path()
  }

  /**
   * Returns only the result list from the openidm query, limited to getFieldsToReturn().
   */
  List query(Map query_map) {
    getOpenidm().query(getResourcePath(), query_map, getFieldsToReturn()).result
  }

  /**
   * Sends the string as the sole '_queryFilter' entry of the query map.
   */
  List queryByFilter(String query_string) {
    query('_queryFilter': query_string)
  }

}
