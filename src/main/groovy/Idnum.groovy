/**
 * Resource fields as a map plus the openidm handle, a chainable return-field list, and root and
 * path supplied by subclasses.
 */
abstract class Idnum extends java.util.HashMap {
    protected def openidm
    private List fields = []

    Idnum(openidm) {
        this.openidm = openidm
    }

    Idnum(openidm, Map m) {
        super(m)
        this.openidm = openidm
    }

    def getOpenidm() { openidm }

    Idnum returnFields(List f) {
        fields = f
        this
    }

    List getFieldsToReturn() { fields }

    abstract String root()
    abstract String path()
}
