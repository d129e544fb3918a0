/*
 * Holds a service's process as a list of nested stepList beans, each of which carries one
 * description text.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The process of a service, as a list of steps.
 */
public class ServiceStepsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list keeps the order it was given in and is null until it is set.
     */
    private List<stepList> list;

    public List<stepList> getList() {
        return list;
    }

    public void setList(List<stepList> list) {
        this.list = list;
    }

    /**
     * Static nested, so a step can be built without an outer instance; it is serializable so that
     * the outer list can be serialized with it.
     */
    public static class stepList implements Serializable {
        private String Description;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            this.Description = description;
        }
    }
}
