/**
 * Roots objects under managed/ and patches their resource path through openidm with a list of
 * change maps.
 */
abstract class ManagedObject extends IdnumObject {
  
  ManagedObject(def openidm, String id) {
    super(openidm,id)  }
  
  ManagedObject(def openidm, Map m) {
    super(openidm, m)  }
  
  String root() { 'managed/' }
  
  Map patch(List<Map> changes) { getOpenidm().patch(getResourcePath(), null, changes) }
  
}
