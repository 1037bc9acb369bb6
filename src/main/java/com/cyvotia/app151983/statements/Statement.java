/*
 * Holds the settings of one statement to be executed as plain mutable strings and a dependency
 * flag, set and read through accessors with no validation. Equality and hashing rest on the id
 * alone, so two instances with the same id but different text or condition are interchangeable in
 * sets and as map keys.
 */
package com.cyvotia.app151983.statements;

/**
 * Encapsulates configuration for a statement that should be executed
 *
 */
public final class Statement
{
    /**
     * Only field used by equals and hashCode; changing it while the instance sits in a HashSet or
     * is a HashMap key leaves it in the wrong bucket.
     */
    private String id;
    private String dependsOn;
    private String result;
    private String type;
    private String condition;
    private String mode;
    private String text;
    /**
     * Starts false until setDependent is called, regardless of whether dependsOn is set.
     */
    private boolean dependent = false;
    private String runAt;
    private String columnName;

    public final String getDependsOn()
    {
        return dependsOn;
    }

    public final void setDependsOn(String dependsOn)
    {
        this.dependsOn = dependsOn;
    }

    public final String getCondition()
    {
        return condition;
    }

    public final void setCondition(String condition)
    {
        this.condition = condition;
    }

    public final String getResult()
    {
        return result;
    }

    public final void setResult(String result)
    {
        this.result = result;
    }

    public final String getType()
    {
        return type;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final String getId()
    {
        return id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getMode()
    {
        return mode;
    }

    public final void setMode(String mode)
    {
        this.mode = mode;
    }

    public final String getText()
    {
        return text;
    }

    public final void setText(String text)
    {
        this.text = text;
    }

    public final boolean isDependent()
    {
        return dependent;
    }

    public final void setDependent(boolean dependent)
    {
        this.dependent = dependent;
    }

    public final void setRunAt(String runAt)
    {
        this.runAt = runAt;
    }

    @Override
    public final int hashCode()
    {
        final int PRIME = 31;
        int result = 1;
        // With a null id this yields 31 * 1 + 0 = 31, so every statement without an id hashes
        // alike, which matches equals treating two null ids as equal.
        result = PRIME * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class comparison; as the class is final, this accepts only Statement instances.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final Statement other = (Statement) obj;
        if (id == null)
        {
            if (other.id != null)
            {
                return false;
            }
        }
        else if (!id.equals(other.id))
        {
            return false;
        }
        return true;
    }

    public final String getColumnName()
    {
        return columnName;
    }

    public final void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }
}
