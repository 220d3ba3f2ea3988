/**
 * Queries under managed/, finding records whose named field equals a value via the
 * get-by-field-value query id.
 */
abstract class ManagedObjectLookup extends IdnumObjectLookup {
  
  ManagedObjectLookup(def openidm) { super(openidm) }
  
  String root() { 'managed/' }
  
  List queryByFieldValue(String field, String value) {
    query( '_queryId': 'get-by-field-value', field: field, value: value) }
  
}
