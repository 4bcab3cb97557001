// Stand-in for Firebase JobDispatcher's Job: the JobService to run and the job's tag.
package com.firebase.jobdispatcher;

public final class Job {
    final Class<? extends JobService> service;

    private Job(Builder builder) {
        this.service = builder.service;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        /**
         * The tag is required by build but is not kept in the Job, unlike the library's getTag.
         */
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
