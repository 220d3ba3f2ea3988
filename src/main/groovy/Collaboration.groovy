/**
 * Managed object addressed under the 'collaboration/' path, built from openidm and name.
 */
class Collaboration extends ManagedObject {

    Collaboration(Object openidm, String name) {
        super(openidm, name)
    }

    @Override
    String path() {
        'collaboration/'
    }
}
