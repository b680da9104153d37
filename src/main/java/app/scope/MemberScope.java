/*
 * Read-only view of a scope's members: name sets for functions, classifiers and variables, plus
 * lookups by Name for functions, properties and descriptors.
 */
package app.scope;

import java.util.Collection;
import java.util.Set;

import app.element.FunctionElement;
import app.element.PropertyElement;
import app.name.Name;

public interface MemberScope {
    Set getFunctionNames();

    FunctionElement getContributedFunctions(Name name);

    PropertyElement getContributedProperties(Name name);

    Set getClassifierNames();

    Set getVariableNames();

    Collection getContributedDescriptors(Name name);
}
