/*
 * Stand-in for the identity server's workflow engine: runs scripts as process steps, each with a
 * fresh binding of the process variables plus openidm, execution and openidmcontext.
 * Usage: Runner DATA.json VARIABLES.json SCRIPT... where a script is a name in src/main/groovy or
 * a path to a .groovy file; the variable startUser names who started the process.
 */
package idm

import groovy.json.JsonOutput
import groovy.json.JsonSlurper

class Runner {
    final ResourceStore openidm
    final Execution execution
    final Map openidmcontext

    Runner(ResourceStore openidm, Map variables) {
        this.openidm = openidm
        def startUser = variables.remove('startUser')
        execution = new Execution(variables)
        openidmcontext = [parent: [authorization: [id: [getObject: { -> startUser }]]]]
    }

    Runner run(String name) {
        // Each script is compiled alone from its source, as the engine does, so that no script
        // sees another one's class under a variable's name (ccservices).
        Script script = new GroovyShell().parse(name.endsWith('.groovy') ? new File(name) : new File('src/main/groovy', name + '.groovy'))
        script.binding = execution.binding = new Binding(execution.variables + [openidm: openidm, execution: execution, openidmcontext: openidmcontext])
        script.run()
        this
    }

    static void main(String[] args) {
        def runner = new Runner(ResourceStore.load(new File(args[0])), new JsonSlurper().parse(new File(args[1])) as Map)
        for (name in args.drop(2)) {
            try {
                runner.run(name)
            } catch (Exception e) {
                System.err.println(name + ': ' + e.message)
                System.exit(1)
            }
        }
        println JsonOutput.prettyPrint(JsonOutput.toJson(runner.execution.variables))
    }
}
