/*
 * Publishes the project.domain property as the static ProjectParameters.domain. The copy runs in
 * setApplicationContext because Spring has injected the @Value field by then, so readers of
 * ProjectParameters depend on this bean having been initialised first.
 */
package com.valdalix.discovery.starter.listener;

import com.valdalix.facade.base.parameters.ProjectParameters;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class ProjectStartupListener implements ApplicationContextAware {

    @Value("${project.domain}")
    public String projectDomain;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        ProjectParameters.domain = projectDomain;
    }
}
