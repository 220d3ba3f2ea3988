/*
 * Stand-in for the workflow engine's process execution: holds the process variables, and makes a
 * variable that a script sets visible at once in that script's binding.
 */
package idm

class Execution {
    final Map variables
    Binding binding

    Execution(Map variables) {
        this.variables = variables
    }

    void setVariable(String name, value) {
        variables[name] = value
        binding?.setVariable(name, value)
    }
}
